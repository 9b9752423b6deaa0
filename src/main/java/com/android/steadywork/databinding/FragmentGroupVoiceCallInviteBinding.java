/*
 * Holds typed references to the views of the fragment_group_voice_call_invite layout: a text
 * field, an image view, two RecyclerViews, two ConstraintLayouts, a plain View and an included
 * title binding. It also holds a bindable GroupVoiceCallInviteFragment.ProxyClick. The inflate
 * overloads pass that layout id to ViewDataBinding.inflateInternal, which builds the matching
 * concrete binding. The bind overloads do the same for an already inflated view. The views are
 * fixed after construction; only the click holder can be replaced, through the abstract setClick.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.call.GroupVoiceCallInviteFragment;
import com.yz.fastimage.FastImageView;

public abstract class FragmentGroupVoiceCallInviteBinding extends ViewDataBinding {
  @NonNull
  public final EditText editText;

  @NonNull
  public final FastImageView ivSearch;

  @NonNull
  public final RecyclerView recyclerViewMembers;

  @NonNull
  public final RecyclerView recyclerViewSelected;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout searchTitleRoot;

  /**
   * A nested binding for the included title layout, driven by this binding rather than being a
   * plain view.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final View waterView;

  /**
   * Holds whatever setClick last stored, possibly null; getClick reads it back.
   */
  @Bindable
  protected GroupVoiceCallInviteFragment.ProxyClick mClick;

  /**
   * The subclass passes the views in this exact order, taken from its mapped bindings array.
   */
  public FragmentGroupVoiceCallInviteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText editText, FastImageView ivSearch,
      RecyclerView recyclerViewMembers, RecyclerView recyclerViewSelected,
      ConstraintLayout rootView, ConstraintLayout searchTitleRoot, LayoutTitleBinding titleLayout,
      View waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.ivSearch = ivSearch;
    this.recyclerViewMembers = recyclerViewMembers;
    this.recyclerViewSelected = recyclerViewSelected;
    this.rootView = rootView;
    this.searchTitleRoot = searchTitleRoot;
    this.titleLayout = titleLayout;
    this.waterView = waterView;
  }

  public abstract void setClick(@Nullable GroupVoiceCallInviteFragment.ProxyClick click);

  @Nullable
  public GroupVoiceCallInviteFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentGroupVoiceCallInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGroupVoiceCallInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGroupVoiceCallInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout id and returns the concrete binding the library registered for it.
    return ViewDataBinding.<FragmentGroupVoiceCallInviteBinding>inflateInternal(inflater, R.layout.fragment_group_voice_call_invite, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentGroupVoiceCallInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned tree is detached and must be added
    // to a container by the caller.
    return ViewDataBinding.<FragmentGroupVoiceCallInviteBinding>inflateInternal(inflater, R.layout.fragment_group_voice_call_invite, null, false, component);
  }

  public static FragmentGroupVoiceCallInviteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGroupVoiceCallInviteBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Assumes the view is the root of this same layout, otherwise the cast does not match.
    return (FragmentGroupVoiceCallInviteBinding)bind(component, view, R.layout.fragment_group_voice_call_invite);
  }
}
