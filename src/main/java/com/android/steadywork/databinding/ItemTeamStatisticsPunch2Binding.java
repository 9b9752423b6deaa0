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
 * Binding for one member's row in the team leave statistics: avatar, name, company, status, leave and the leave and punch marks.
 */
public abstract class ItemTeamStatisticsPunch2Binding extends ViewDataBinding {
  @NonNull
  public final com.yz.fastimage.FastImageView ivAvatar;

  @NonNull
  public final com.yz.fastimage.FastImageView ivLeave;

  @NonNull
  public final com.yz.fastimage.FastImageView ivPunch;

  @NonNull
  public final android.widget.TextView tvCompany;

  @NonNull
  public final android.widget.TextView tvLeave;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvStatus;

  protected ItemTeamStatisticsPunch2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      com.yz.fastimage.FastImageView ivAvatar,
      com.yz.fastimage.FastImageView ivLeave,
      com.yz.fastimage.FastImageView ivPunch,
      android.widget.TextView tvCompany,
      android.widget.TextView tvLeave,
      android.widget.TextView tvName,
      android.widget.TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivLeave = ivLeave;
    this.ivPunch = ivPunch;
    this.tvCompany = tvCompany;
    this.tvLeave = tvLeave;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public static ItemTeamStatisticsPunch2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTeamStatisticsPunch2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTeamStatisticsPunch2Binding>inflateInternal(inflater, R.layout.item_team_statistics_punch_2, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTeamStatisticsPunch2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTeamStatisticsPunch2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemTeamStatisticsPunch2Binding>inflateInternal(inflater, R.layout.item_team_statistics_punch_2, null, false, component);
  }

  public static ItemTeamStatisticsPunch2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTeamStatisticsPunch2Binding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTeamStatisticsPunch2Binding)bind(component, view, R.layout.item_team_statistics_punch_2);
  }
}
