package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.calendar.TodoHomeListFragment;
import com.android.steadywork.viewmodel.state.TodoViewModel;
import com.base.baselib.theme.ThemeColor;
import com.google.android.material.tabs.TabLayout;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public class FragmentTodoHomeListBindingImpl extends FragmentTodoHomeListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only segmentedTabs is found by id; the views that carry expressions fill slots 1 to 5 from
    // their layout tags.
    sViewsWithIds.put(R.id.segmentedTabs, 6);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentTodoHomeListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: 0 for the root, 1 to 5 for the tagged views and 6 for segmentedTabs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentTodoHomeListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A count of 1 reserves one observer slot, filled by the themeColor LiveData as slot 0 in
    // executeBindings.
    super(bindingComponent, root, 1
        , (LinearLayout) bindings[6]
        , (TextView) bindings[3]
        , (TabLayout) bindings[1]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (ViewPager2) bindings[5]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the tags that located these views during mapping; segmentedTabs was found by id and
    // is left untouched.
    this.tabCompleted.setTag(null);
    this.tabLayout.setTag(null);
    this.tabMyCreated.setTag(null);
    this.tabUnCompleted.setTag(null);
    this.viewPager.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the full-refresh bit; it lies inside the 0xd mask tested in executeBindings, so
        // the first pass applies every colour.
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

  // variable ids: 5 is click, 13 is viewModel
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id other than 5 or 13 is refused by returning false.
    if (5 == variableId) {
      setClick((TodoHomeListFragment.ProxyClick) variable);
    }
    else if (13 == variableId) {
      setViewModel((TodoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClick(@Nullable TodoHomeListFragment.ProxyClick Click) {
    // Only stores the handler: no dirty bit is set and no rebind is requested, since
    // executeBindings never reads it.
    this.mClick = Click;
  }
  @Override
  public void setViewModel(@Nullable TodoViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x4 marks a new model, so the next pass re-reads its themeColor and moves the observer
      // to the new LiveData.
      mDirtyFlags |= 0x4L;
    }
    // Tells listeners of this binding that property 13, the view model, has changed.
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // Flags are copied and cleared under the lock, so a change that arrives during this pass sets
    // new bits and gets its own pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData<ThemeColor> viewModelThemeColor = null;
    int viewModelThemeColorCardBgColor1 = 0;
    int viewModelThemeColorTextSecondaryColor1 = 0;
    int viewModelThemeColorListBgColor1 = 0;
    ThemeColor viewModelThemeColorGetValue = null;
    int viewModelThemeColorThemeColor1 = 0;
    BaseViewModel viewModel = mViewModel;

    // Mask 0xd covers 0x8 from invalidateAll, 0x4 from setViewModel and 0x1 from a LiveData
    // change, but not 0x2. For example, after only setViewModel the flags are 0x4, 0x4 & 0xd is
    // 0x4, and the colours are re-read.
    if ((dirtyFlags & 0xdL) != 0) {



        if (viewModel != null) {
          // read viewModel.themeColor
          viewModelThemeColor = viewModel.getThemeColor();
        }
        // Runs even when the LiveData is null, so the observer left over from an earlier model is
        // dropped.
        updateLiveDataRegistration(0, viewModelThemeColor);


        if (viewModelThemeColor != null) {
          // read viewModel.themeColor.getValue()
          viewModelThemeColorGetValue = viewModelThemeColor.getValue();
        }


        // With no model, no LiveData or no value yet, all four colours stay 0.
        if (viewModelThemeColorGetValue != null) {
          // read viewModel.themeColor.getValue().cardBgColor
          viewModelThemeColorCardBgColor1 = viewModelThemeColorGetValue.getCardBgColor();
          // read viewModel.themeColor.getValue().listBgColor
          viewModelThemeColorListBgColor1 = viewModelThemeColorGetValue.getListBgColor();
          // read viewModel.themeColor.getValue().themeColor
          viewModelThemeColorThemeColor1 = viewModelThemeColorGetValue.getThemeColor();
          // read viewModel.themeColor.getValue().textSecondaryColor
          viewModelThemeColorTextSecondaryColor1 = viewModelThemeColorGetValue.getTextSecondaryColor();
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {

      // A colour of 0 becomes a fully transparent ColorDrawable, and setTextColor(0) makes text
      // transparent, so no themed colour shows until a value arrives.
      ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(viewModelThemeColorCardBgColor1));
      this.tabCompleted.setTextColor(viewModelThemeColorTextSecondaryColor1);
      ViewBindingAdapter.setBackground(this.tabLayout, Converters.convertColorToDrawable(viewModelThemeColorCardBgColor1));
      this.tabMyCreated.setTextColor(viewModelThemeColorTextSecondaryColor1);
      // tabUnCompleted takes the theme colour, while tabCompleted and tabMyCreated take the
      // secondary text colour.
      this.tabUnCompleted.setTextColor(viewModelThemeColorThemeColor1);
      ViewBindingAdapter.setBackground(this.viewPager, Converters.convertColorToDrawable(viewModelThemeColorListBgColor1));
    }
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only registered observable; any other slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelThemeColor((LiveData<ThemeColor>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelThemeColor(LiveData<ThemeColor> ViewModelThemeColor, int fieldId) {
    // 0 means the whole value changed
    if (fieldId == 0) {
      synchronized(this) {
          // Bit 0x1 falls inside the 0xd mask, so the next pass re-reads all four colours;
          // returning true has the library schedule that pass.
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
