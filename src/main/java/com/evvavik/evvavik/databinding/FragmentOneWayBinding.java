/*
 * Holds typed, non-null handles to the twelve id-bearing views of the fragment_one_way layout and
 * provides the static entry points that create them. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_one_way. The data
 * binding runtime then builds a concrete subclass, and that subclass's constructor fills every
 * field exactly once. The overloads without a component read DataBindingUtil.getDefaultComponent
 * on each call, so a default component set later is used by later inflations. Because the fields
 * are final and set only in the constructor, each binding stays tied to the views of one
 * inflation.
 */
package com.evvavik.evvavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evvavik.evvavik.R;

/**
 * Typed references to the fragment_one_way views: toolbar, user list, follow/unfollow bar and
 * progress panel.
 */
public abstract class FragmentOneWayBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView actionBarItemSelect;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageButton btnBackFragment;

  @NonNull
  public final TextView btnFollowUnFollow;

  @NonNull
  public final RelativeLayout fragmentlayout;

  @NonNull
  public final LinearLayout loadingLayoutForOneWay;

  @NonNull
  public final RecyclerView lvUsers;

  @NonNull
  public final ProgressBar progressBarViewers;

  @NonNull
  public final AppCompatTextView toolBarTitleFragment;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvNoResults;

  @NonNull
  public final TextView userTimestampTextview;

  /**
   * Parameters after _localFieldCount come in the same alphabetical order as the fields and are
   * stored unchanged. A subclass must pass them in exactly this order. Three are TextViews, three
   * are RelativeLayouts and two are AppCompatTextViews, so swapping two arguments of the same type
   * still compiles and silently wires a field to the wrong view.
   */
  protected FragmentOneWayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView actionBarItemSelect, RelativeLayout bottomLayout, ImageButton
      btnBackFragment, TextView btnFollowUnFollow, RelativeLayout fragmentlayout, LinearLayout
      loadingLayoutForOneWay, RecyclerView lvUsers, ProgressBar progressBarViewers,
      AppCompatTextView toolBarTitleFragment, RelativeLayout toolbar, TextView tvNoResults, TextView
      userTimestampTextview) {
    // _localFieldCount sizes the runtime's table of observed objects; the subclass passes 0
    // because this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBarItemSelect = actionBarItemSelect;
    this.bottomLayout = bottomLayout;
    this.btnBackFragment = btnBackFragment;
    this.btnFollowUnFollow = btnFollowUnFollow;
    this.fragmentlayout = fragmentlayout;
    this.loadingLayoutForOneWay = loadingLayoutForOneWay;
    this.lvUsers = lvUsers;
    this.progressBarViewers = progressBarViewers;
    this.toolBarTitleFragment = toolBarTitleFragment;
    this.toolbar = toolbar;
    this.tvNoResults = tvNoResults;
    this.userTimestampTextview = userTimestampTextview;
  }

  /**
   * root supplies the layout parameters for the inflated root view. When attachToRoot is true,
   * root also becomes its parent; when it is false, the caller must add the view itself.
   */
  @NonNull
  public static FragmentOneWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOneWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding that the data binding runtime creates for this layout id, with component
    // handed through to that binding.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_one_way, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOneWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes have no container
   * to be resolved against. The caller must place getRoot() itself.
   */
  @NonNull
  @Deprecated
  public static FragmentOneWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_one_way, null, false, component);
  }

  public static FragmentOneWayBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_one_way layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOneWayBinding bind(@NonNull View view, @Nullable Object component) {
    // If the view already carries a binding, ViewDataBinding.bind returns that one instead of
    // building a second. The cast holds because the layout id selects this binding type.
    return (FragmentOneWayBinding)bind(component, view, R.layout.fragment_one_way);
  }
}
