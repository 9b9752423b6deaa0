/*
 * Holds typed references to the views of the fragment_vote_create layout, plus two bindable
 * variables: a click proxy and a view model for a vote-building screen. The static inflate and
 * bind factories pass the layout id to the data binding framework. The framework creates the
 * concrete binding subclass, which finds the views and passes them into this constructor. The
 * setters are abstract so the subclass can record which variable changed and schedule a rebind.
 * The getters only return the stored fields, so they show the last value set, or null before any
 * set.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.valdenia.ui.VoteCreateFragment;
import com.valdenia.vm.VoteCreateViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentVoteCreateBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addQuestionRow;

  @NonNull
  public final LinearLayout anonymousRow;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView btnFinish;

  @NonNull
  public final ConstraintLayout descCard;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final FastImageView ivAnonymousCheck;

  @NonNull
  public final FastImageView ivTopicIcon;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvQuestions;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final ConstraintLayout topicCard;

  @NonNull
  public final TextView tvDescCount;

  @NonNull
  public final TextView tvDescLabel;

  /**
   * The subclass's click callbacks read this field when a tap happens, not at bind time. A
   * replacement proxy takes effect on the next tap, and null makes both clickable views do
   * nothing.
   */
  @Bindable
  protected VoteCreateFragment.ProxyClick mClick;

  @Bindable
  protected VoteCreateViewModel mViewModel;

  /**
   * The views arrive already found and cast by the subclass and are stored without checks.
   * _localFieldCount tells the base class how many observable sources may be tracked; the subclass
   * passes 1, for the view model's theme color.
   */
  public FragmentVoteCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addQuestionRow, LinearLayout anonymousRow, LinearLayout bottomBar,
      TextView btnFinish, ConstraintLayout descCard, EditText etDesc, EditText etTitle,
      FastImageView ivAnonymousCheck, FastImageView ivTopicIcon, ConstraintLayout rootLayout,
      RecyclerView rvQuestions, NestedScrollView scrollView, WiTitleLayout titleLayout,
      ConstraintLayout topicCard, TextView tvDescCount, TextView tvDescLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addQuestionRow = addQuestionRow;
    this.anonymousRow = anonymousRow;
    this.bottomBar = bottomBar;
    this.btnFinish = btnFinish;
    this.descCard = descCard;
    this.etDesc = etDesc;
    this.etTitle = etTitle;
    this.ivAnonymousCheck = ivAnonymousCheck;
    this.ivTopicIcon = ivTopicIcon;
    this.rootLayout = rootLayout;
    this.rvQuestions = rvQuestions;
    this.scrollView = scrollView;
    this.titleLayout = titleLayout;
    this.topicCard = topicCard;
    this.tvDescCount = tvDescCount;
    this.tvDescLabel = tvDescLabel;
  }

  /**
   * Implementations store the value, set a dirty bit and request a rebind, so callers never call
   * executeBindings themselves.
   */
  public abstract void setClick(@Nullable VoteCreateFragment.ProxyClick click);

  @Nullable
  public VoteCreateFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable VoteCreateViewModel viewModel);

  @Nullable
  public VoteCreateViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. With attachToRoot true the inflated tree is added to root;
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FragmentVoteCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the XML root's layout parameters have no
   * container to be resolved against until the view is added somewhere.
   */
  @NonNull
  public static FragmentVoteCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVoteCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVoteCreateBinding>inflateInternal(inflater, R.layout.fragment_vote_create, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentVoteCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVoteCreateBinding>inflateInternal(inflater, R.layout.fragment_vote_create, root, attachToRoot, component);
  }

  /**
   * Binds a view tree that was already inflated, using the default component. The tree must come
   * from fragment_vote_create, because that layout id selects this binding type.
   */
  public static FragmentVoteCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVoteCreateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the framework picking the binding class registered for
    // fragment_vote_create.
    return (FragmentVoteCreateBinding)bind(component, view, R.layout.fragment_vote_create);
  }
}
