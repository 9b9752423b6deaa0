package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

/**
 * Binding for one member's row in the team punch statistics: avatar, name, company, status and leave.
 */
public abstract class ItemTeamStatisticsPunchBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.Barrier barrier;

  @NonNull
  public final com.yz.fastimage.FastImageView ivAvatar;

  @NonNull
  public final android.widget.TextView tvCompany;

  @NonNull
  public final android.widget.TextView tvLeave;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvStatus;

  protected ItemTeamStatisticsPunchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.Barrier barrier,
      com.yz.fastimage.FastImageView ivAvatar,
      android.widget.TextView tvCompany,
      android.widget.TextView tvLeave,
      android.widget.TextView tvName,
      android.widget.TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.ivAvatar = ivAvatar;
    this.tvCompany = tvCompany;
    this.tvLeave = tvLeave;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public static ItemTeamStatisticsPunchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTeamStatisticsPunchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTeamStatisticsPunchBinding>inflateInternal(inflater, R.layout.item_team_statistics_punch, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTeamStatisticsPunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTeamStatisticsPunchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemTeamStatisticsPunchBinding>inflateInternal(inflater, R.layout.item_team_statistics_punch, null, false, component);
  }

  public static ItemTeamStatisticsPunchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTeamStatisticsPunchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTeamStatisticsPunchBinding)bind(component, view, R.layout.item_team_statistics_punch);
  }
}
