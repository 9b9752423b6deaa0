/*
 * Gives typed access to the four views of the fragment_note_read_people layout and one bound
 * NoteReadPeopleViewModel. Instances come from the static inflate or bind methods, which all pass
 * R.layout.fragment_note_read_people to ViewDataBinding. The class is abstract, so the object
 * returned is a concrete subclass that implements setViewModel. getViewModel returns null until
 * mViewModel is assigned.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.announcement.viewmodel.NoteReadPeopleViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentNoteReadPeopleBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView imgEmpty;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmpty;

  @Bindable
  protected NoteReadPeopleViewModel mViewModel;

  public FragmentNoteReadPeopleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView imgEmpty, LinearLayout llEmpty, RecyclerView recyclerView, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgEmpty = imgEmpty;
    this.llEmpty = llEmpty;
    this.recyclerView = recyclerView;
    this.tvEmpty = tvEmpty;
  }

  public abstract void setViewModel(@Nullable NoteReadPeopleViewModel viewModel);

  @Nullable
  public NoteReadPeopleViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentNoteReadPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNoteReadPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNoteReadPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNoteReadPeopleBinding>inflateInternal(inflater, R.layout.fragment_note_read_people, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentNoteReadPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNoteReadPeopleBinding>inflateInternal(inflater, R.layout.fragment_note_read_people, root, attachToRoot, component);
  }

  public static FragmentNoteReadPeopleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNoteReadPeopleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because bind returns the base ViewDataBinding. The view should be a
    // fragment_note_read_people root.
    return (FragmentNoteReadPeopleBinding)bind(component, view, R.layout.fragment_note_read_people);
  }
}
