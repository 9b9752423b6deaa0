/*
 * Holds typed references to the twenty-one views of the fragment_vote_detail layout, plus one
 * bindable variable, the detail view model. The static inflate and bind factories give the layout
 * id to the data binding framework. The framework creates the concrete binding subclass, which
 * locates the views and passes them into this constructor in parameter order. setViewModel is
 * abstract so the subclass can record the change and schedule a rebind. getViewModel only returns
 * the stored field, so it is null until a model has been set.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.valdenia.vm.VoteDetailViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentVoteDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bannerShare;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnMiddle;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final LinearLayout btnRow3;

  @NonNull
  public final TextView btnSingle;

  @NonNull
  public final ConstraintLayout headerCard;

  @NonNull
  public final FastImageView ivBannerIcon;

  @NonNull
  public final FastImageView ivIcon;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvQuestions;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout subtitleRow;

  @NonNull
  public final LinearLayout textBlock;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final TextView tvBanner;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected VoteDetailViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable sources may be tracked. The view
   * arguments are stored without checks, so the caller must pass the views inflated from this
   * layout in this exact order.
   */
  public FragmentVoteDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bannerShare, LinearLayout bottomBar, TextView btnLeft, TextView btnMiddle,
      TextView btnRight, LinearLayout btnRow3, TextView btnSingle, ConstraintLayout headerCard,
      FastImageView ivBannerIcon, FastImageView ivIcon, ConstraintLayout rootLayout,
      RecyclerView rvQuestions, NestedScrollView scrollView, LinearLayout subtitleRow,
      LinearLayout textBlock, WiTitleLayout titleLayout, TextView tvBanner, TextView tvDesc,
      TextView tvEndTime, TextView tvSubtitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerShare = bannerShare;
    this.bottomBar = bottomBar;
    this.btnLeft = btnLeft;
    this.btnMiddle = btnMiddle;
    this.btnRight = btnRight;
    this.btnRow3 = btnRow3;
    this.btnSingle = btnSingle;
    this.headerCard = headerCard;
    this.ivBannerIcon = ivBannerIcon;
    this.ivIcon = ivIcon;
    this.rootLayout = rootLayout;
    this.rvQuestions = rvQuestions;
    this.scrollView = scrollView;
    this.subtitleRow = subtitleRow;
    this.textBlock = textBlock;
    this.titleLayout = titleLayout;
    this.tvBanner = tvBanner;
    this.tvDesc = tvDesc;
    this.tvEndTime = tvEndTime;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract: storing the model and updating the views is left to the concrete subclass; null is
   * accepted.
   */
  public abstract void setViewModel(@Nullable VoteDetailViewModel viewModel);

  @Nullable
  public VoteDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. With attachToRoot true the inflated tree is added to root;
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FragmentVoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the XML root's layout parameters have no
   * container to be resolved against until the view is added somewhere.
   */
  @NonNull
  public static FragmentVoteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVoteDetailBinding>inflateInternal(inflater, R.layout.fragment_vote_detail, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentVoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVoteDetailBinding>inflateInternal(inflater, R.layout.fragment_vote_detail, root, attachToRoot, component);
  }

  /**
   * Binds a tree already inflated from fragment_vote_detail, using the default component. A view
   * from any other layout cannot yield this binding type.
   */
  public static FragmentVoteDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVoteDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the framework picking the binding class registered for
    // fragment_vote_detail.
    return (FragmentVoteDetailBinding)bind(component, view, R.layout.fragment_vote_detail);
  }
}
