/*
 * Holds direct references to the views of the fragment_user_main_tips layout and provides the
 * static entry points that create or attach a binding for it. Each inflate and bind overload
 * resolves a binding component, falling back to DataBindingUtil.getDefaultComponent() when none is
 * given, and then calls into ViewDataBinding, which builds the concrete subclass and its view
 * array. The constructor receives views that are already located and stores each one once in a
 * final field, so callers read views from these fields instead of searching the tree.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

/**
 * Declared abstract because applying values to views, including executeBindings and dirty-flag
 * tracking, is left to a subclass; this type fixes only the set of views and how a binding is
 * obtained.
 */
public abstract class FragmentUserMainTipsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout calendarTitleBar;

  @NonNull
  public final ConstraintLayout clCreateCard;

  @NonNull
  public final ConstraintLayout clJoinCard;

  @NonNull
  public final FrameLayout clScheduleBar;

  @NonNull
  public final FrameLayout flLockIcon;

  @NonNull
  public final FastImageView ivAdd;

  @NonNull
  public final FastImageView ivCreateArrow;

  @NonNull
  public final FastImageView ivCreateIcon;

  @NonNull
  public final FastImageView ivIllustration;

  @NonNull
  public final FastImageView ivJoinArrow;

  @NonNull
  public final FastImageView ivJoinIcon;

  @NonNull
  public final LinearLayout messageTitleBar;

  /**
   * FragmentUserMainTipsBindingImpl passes slot 0 of its binding array here, which is the root of
   * the inflated tree.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final View statusBarCalendar;

  @NonNull
  public final View statusBarMessage;

  @NonNull
  public final View statusBarWorkspace;

  @NonNull
  public final LinearLayout titleHost;

  @NonNull
  public final RelativeLayout titleLayoutMessage;

  @NonNull
  public final FrameLayout titleLayoutWorkspace;

  @NonNull
  public final TextView tvCreateDesc;

  @NonNull
  public final TextView tvCreateTitle;

  @NonNull
  public final TextView tvDateTitle;

  @NonNull
  public final TextView tvJoinDesc;

  @NonNull
  public final TextView tvJoinTitle;

  @NonNull
  public final TextView tvMainDesc;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvMessageTitle;

  @NonNull
  public final TextView tvWorkspaceTitle;

  @NonNull
  public final LinearLayout workspaceTitleBar;

  /**
   * Parameter order must match the field list exactly, because neighbouring arguments share types
   * (six FastImageView in a row, nine TextView near the end); a swap would still compile but would
   * wire the wrong view to a field.
   */
  public FragmentUserMainTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout calendarTitleBar, ConstraintLayout clCreateCard, ConstraintLayout clJoinCard,
      FrameLayout clScheduleBar, FrameLayout flLockIcon, FastImageView ivAdd,
      FastImageView ivCreateArrow, FastImageView ivCreateIcon, FastImageView ivIllustration,
      FastImageView ivJoinArrow, FastImageView ivJoinIcon, LinearLayout messageTitleBar,
      ConstraintLayout rootLayout, NestedScrollView scrollContent, View statusBarCalendar,
      View statusBarMessage, View statusBarWorkspace, LinearLayout titleHost,
      RelativeLayout titleLayoutMessage, FrameLayout titleLayoutWorkspace, TextView tvCreateDesc,
      TextView tvCreateTitle, TextView tvDateTitle, TextView tvJoinDesc, TextView tvJoinTitle,
      TextView tvMainDesc, TextView tvMainTitle, TextView tvMessageTitle,
      TextView tvWorkspaceTitle, LinearLayout workspaceTitleBar) {
    // The base class records the component, the root and the observable field count before any
    // view field is assigned; FragmentUserMainTipsBindingImpl passes 0 for that count.
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarTitleBar = calendarTitleBar;
    this.clCreateCard = clCreateCard;
    this.clJoinCard = clJoinCard;
    this.clScheduleBar = clScheduleBar;
    this.flLockIcon = flLockIcon;
    this.ivAdd = ivAdd;
    this.ivCreateArrow = ivCreateArrow;
    this.ivCreateIcon = ivCreateIcon;
    this.ivIllustration = ivIllustration;
    this.ivJoinArrow = ivJoinArrow;
    this.ivJoinIcon = ivJoinIcon;
    this.messageTitleBar = messageTitleBar;
    this.rootLayout = rootLayout;
    this.scrollContent = scrollContent;
    this.statusBarCalendar = statusBarCalendar;
    this.statusBarMessage = statusBarMessage;
    this.statusBarWorkspace = statusBarWorkspace;
    this.titleHost = titleHost;
    this.titleLayoutMessage = titleLayoutMessage;
    this.titleLayoutWorkspace = titleLayoutWorkspace;
    this.tvCreateDesc = tvCreateDesc;
    this.tvCreateTitle = tvCreateTitle;
    this.tvDateTitle = tvDateTitle;
    this.tvJoinDesc = tvJoinDesc;
    this.tvJoinTitle = tvJoinTitle;
    this.tvMainDesc = tvMainDesc;
    this.tvMainTitle = tvMainTitle;
    this.tvMessageTitle = tvMessageTitle;
    this.tvWorkspaceTitle = tvWorkspaceTitle;
    this.workspaceTitleBar = workspaceTitleBar;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container; use the
   * three-argument overload when the parent ViewGroup is known.
   */
  @NonNull
  public static FragmentUserMainTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserMainTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false returns the tree detached, so the caller must add it to a
    // parent itself.
    return ViewDataBinding.<FragmentUserMainTipsBinding>inflateInternal(inflater, R.layout.fragment_user_main_tips, null, false, component);
  }

  @NonNull
  public static FragmentUserMainTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the tree is added to root during inflation and must not be added
    // a second time.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserMainTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserMainTipsBinding>inflateInternal(inflater, R.layout.fragment_user_main_tips, root, attachToRoot, component);
  }

  /**
   * The view must come from inflating fragment_user_main_tips, because bind looks up the binding
   * by that layout id.
   */
  public static FragmentUserMainTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserMainTipsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout; the object returned is the
    // concrete subclass that ViewDataBinding creates.
    return (FragmentUserMainTipsBinding)bind(component, view, R.layout.fragment_user_main_tips);
  }
}
