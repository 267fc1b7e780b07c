/*
 * Exposes the views of the fragment_detail layout as seventeen typed final fields: profile picture
 * and name, follower, following and photo counts, a follow button, a loading panel, and a
 * FragmentTabHost with its TabWidget and content frame inside a NestedScrollView. Instances come
 * from the inflate overloads, which all end in ViewDataBinding.inflateInternal with
 * R.layout.fragment_detail, or from bind on a tree that is already inflated. Overloads without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.evvavik.evvavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentTabHost;

import com.evvavik.evvavik.R;
import com.evvavik.evvavik.ui.CircleImageView;

public abstract class FragmentDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnFollow;

  @NonNull
  public final LinearLayout followersCounts;

  @NonNull
  public final CircleImageView ivProfilePic;

  @NonNull
  public final LinearLayout loadingPanel;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final FrameLayout realtabcontent;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView storyFrame;

  /**
   * The tab host, the tabs widget and realtabcontent come from the same inflated tree, so code
   * that sets up tabs can use these fields together.
   */
  @NonNull
  public final FragmentTabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  @NonNull
  public final View toolbar;

  @NonNull
  public final AppCompatTextView tvFollowerCount;

  @NonNull
  public final AppCompatTextView tvFollowingCount;

  @NonNull
  public final AppCompatTextView tvFullname;

  @NonNull
  public final AppCompatTextView tvPhotosCount;

  @NonNull
  public final AppCompatTextView tvPhotosTitle;

  @NonNull
  public final AppCompatTextView tvRelation;

  /**
   * Stores the views a subclass has already resolved. The parameters are in alphabetical field
   * order, and several share the type AppCompatTextView, so swapped arguments would still compile.
   */
  protected FragmentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnFollow, LinearLayout followersCounts, CircleImageView ivProfilePic,
      LinearLayout loadingPanel, RelativeLayout parentLayout, FrameLayout realtabcontent,
      NestedScrollView scrollView, ImageView storyFrame, FragmentTabHost tabhost, TabWidget tabs,
      View toolbar, AppCompatTextView tvFollowerCount, AppCompatTextView tvFollowingCount,
      AppCompatTextView tvFullname, AppCompatTextView tvPhotosCount, AppCompatTextView tvPhotosTitle,
      AppCompatTextView tvRelation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFollow = btnFollow;
    this.followersCounts = followersCounts;
    this.ivProfilePic = ivProfilePic;
    this.loadingPanel = loadingPanel;
    this.parentLayout = parentLayout;
    this.realtabcontent = realtabcontent;
    this.scrollView = scrollView;
    this.storyFrame = storyFrame;
    this.tabhost = tabhost;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.tvFollowerCount = tvFollowerCount;
    this.tvFollowingCount = tvFollowingCount;
    this.tvFullname = tvFullname;
    this.tvPhotosCount = tvPhotosCount;
    this.tvPhotosTitle = tvPhotosTitle;
    this.tvRelation = tvRelation;
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on. With attachToRoot false, a fragment can return the tree
    // from its view creation without adding it itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means the root's layout parameters are not applied until the tree is added to a
    // parent.
    return (FragmentDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_detail, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root and attaches only when attachToRoot is true.
    return (FragmentDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_detail, root, attachToRoot, component);
  }

  public static FragmentDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view's tags must belong to fragment_detail, because the library picks the binding class
    // from that layout id.
    return (FragmentDetailBinding)ViewDataBinding.bind(component, view, R.layout.fragment_detail);
  }
}
