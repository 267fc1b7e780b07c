/*
 * Declares the typed view fields for the fragment_engagements layout and the static entry points
 * that create them. bind() attaches to a view tree that is already inflated, while inflate()
 * builds a new one through ViewDataBinding.inflateInternal. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overloads that take one. The
 * protected constructor only forwards the component, root and local field count to ViewDataBinding
 * and stores each view, so a subclass such as FragmentEngagementsBindingImpl must supply the views
 * in parameter order.
 */
package com.evvavik.evvavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvavik.evvavik.R;

/**
 * Every field is final and set once in the constructor, so the views a caller reads never change
 * for the life of the binding.
 */
public abstract class FragmentEngagementsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView appCompatTextView2;

  @NonNull
  public final AppCompatTextView btnBestFriends;

  @NonNull
  public final AppCompatTextView btnLeastComments;

  @NonNull
  public final AppCompatTextView btnLeastLikes;

  @NonNull
  public final AppCompatTextView btnLikeNonFollow;

  @NonNull
  public final AppCompatTextView btnMostComments;

  @NonNull
  public final AppCompatTextView btnMostCommentsToMe;

  @NonNull
  public final AppCompatTextView btnMostLikesToMe;

  @NonNull
  public final AppCompatTextView btnMyRecentFav;

  @NonNull
  public final AppCompatTextView btnNoCommentsLikes;

  /**
   * In FragmentEngagementsBindingImpl this receives slot 0 of the mapped array, the layout's root
   * view.
   */
  @NonNull
  public final ConstraintLayout fragmentlayout;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imageView9;

  /**
   * Filled from slot 1, the view with id layoutUpgrade.
   */
  @NonNull
  public final ConstraintLayout layoutUpgrade;

  @NonNull
  public final ImageView regularTextViewInEngagements;

  @NonNull
  public final TextView textView11;

  /**
   * The view parameters must arrive in exactly this order; the implementation passes array slots
   * to match it, not in slot order.
   */
  protected FragmentEngagementsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView appCompatTextView2, AppCompatTextView btnBestFriends,
      AppCompatTextView btnLeastComments, AppCompatTextView btnLeastLikes,
      AppCompatTextView btnLikeNonFollow, AppCompatTextView btnMostComments,
      AppCompatTextView btnMostCommentsToMe, AppCompatTextView btnMostLikesToMe,
      AppCompatTextView btnMyRecentFav, AppCompatTextView btnNoCommentsLikes,
      ConstraintLayout fragmentlayout, ImageView imageView6, ImageView imageView7,
      ImageView imageView8, ImageView imageView9, ConstraintLayout layoutUpgrade,
      ImageView regularTextViewInEngagements, TextView textView11) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track; the
    // implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatTextView2 = appCompatTextView2;
    this.btnBestFriends = btnBestFriends;
    this.btnLeastComments = btnLeastComments;
    this.btnLeastLikes = btnLeastLikes;
    this.btnLikeNonFollow = btnLikeNonFollow;
    this.btnMostComments = btnMostComments;
    this.btnMostCommentsToMe = btnMostCommentsToMe;
    this.btnMostLikesToMe = btnMostLikesToMe;
    this.btnMyRecentFav = btnMyRecentFav;
    this.btnNoCommentsLikes = btnNoCommentsLikes;
    this.fragmentlayout = fragmentlayout;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.layoutUpgrade = layoutUpgrade;
    this.regularTextViewInEngagements = regularTextViewInEngagements;
    this.textView11 = textView11;
  }

  /**
   * Uses the default component, which is null unless one was set through
   * DataBindingUtil.setDefaultComponent().
   */
  public static FragmentEngagementsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true and a non-null root, the inflated tree is added to root; with false,
   * root only supplies layout parameters.
   */
  @NonNull
  public static FragmentEngagementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEngagementsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view must be the root of a fragment_engagements tree
    // for the cast to hold.
    return (FragmentEngagementsBinding)ViewDataBinding.bind(component, view, R.layout.fragment_engagements);
  }

  @Deprecated
  @NonNull
  public static FragmentEngagementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentEngagementsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_engagements, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEngagementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEngagementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the new tree is detached and its root
    // gets no layout parameters from a parent.
    return (FragmentEngagementsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_engagements, null, false, component);
  }
}
