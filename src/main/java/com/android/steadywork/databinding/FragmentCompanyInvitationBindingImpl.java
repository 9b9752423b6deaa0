/*
 * Keeps the text color of the empty-state label in step with the view model's theme for the
 * fragment_company_invitation layout. The constructor maps the layout's views into a five-slot
 * array, with slot 0 the root and slot 1 tvEmpty found by tag and slots 2 to 4 found by id. It
 * then calls invalidateAll to schedule the first pass. setViewModel and LiveData changes reported
 * through onFieldChange set bits in mDirtyFlags under the instance lock. executeBindings takes and
 * clears those bits, re-registers the themeColor LiveData as local field 0 and applies its
 * textSecondaryColor to tvEmpty.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class FragmentCompanyInvitationBindingImpl extends FragmentCompanyInvitationBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Views with ids get fixed slots 2 to 4 in the bindings array; slots 0 and 1, the root and
    // tvEmpty, are located through their binding tags instead.
    sViewsWithIds.put(R.id.rvInvitation, 2);
    sViewsWithIds.put(R.id.llEmpty, 3);
    sViewsWithIds.put(R.id.ivEmpty, 4);
  }

  public FragmentCompanyInvitationBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the view tree once and returns an array of 5 entries indexed as set up
    // above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentCompanyInvitationBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the count of observable local fields, matching the single themeColor LiveData slot
    // used in executeBindings.
    super(bindingComponent, root, 1
        , (com.yz.fastimage.FastImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.FrameLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    // Removes the binding tags that mapBindings used to locate these two views.
    this.rootLayout.setTag(null);
    this.tvEmpty.setTag(null);
    setRootTag(root);
    // Forces a first pass so the label color is set even before any view model arrives.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-refresh flag; it replaces rather than ORs the flags, but because it lies
        // inside the 0x7 mask every value is still recomputed.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Only this binding's own flags count, since it has no included bindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 13 is the id of the viewModel variable
    if (13 == variableId) {
      setViewModel((com.android.steadywork.viewmodel.state.CompanyInvitationViewModel) variable);
    }
    else {
      // Unknown variable ids return false so the caller can tell the variable was not handled
      // here.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.CompanyInvitationViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // ORs in 0x2 so that a theme change still pending is not lost.
      mDirtyFlags |= 0x2L;
    }
    // Notifies listeners that property 13 changed, then schedules executeBindings.
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the themeColor LiveData registered in executeBindings; any other id is
        // ignored and returns false.
        return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
    // A LiveData change arrives with fieldId 0; setting 0x1 and returning true asks the base class
    // to rebind.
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
    synchronized(this) {
      // Reads and clears the flags under the lock, so changes that arrive during this pass set
      // fresh bits for the next pass instead of being dropped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelThemeColorTextSecondaryColor = 0;
    androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
    com.android.steadywork.viewmodel.state.CompanyInvitationViewModel viewModel = mViewModel;
    com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;

    // 0x7 covers all three flags, so any change rereads the whole chain. Each step is
    // null-guarded: with no model, no LiveData or no value yet, the color stays 0, and tvEmpty
    // gets 0x00000000, which is fully transparent.
    if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
        // Runs even with a null LiveData, so the observer moves to the current model's themeColor
        // or is dropped when there is no model.
        updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }


                if (viewModelThemeColorValue != null) {
                    // read viewModel.themeColor.getValue().textSecondaryColor
                    viewModelThemeColorTextSecondaryColor = viewModelThemeColorValue.getTextSecondaryColor();
                }
    }
    if ((dirtyFlags & 0x7L) != 0) {

        this.tvEmpty.setTextColor(viewModelThemeColorTextSecondaryColor);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.themeColor
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
