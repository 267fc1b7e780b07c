/*
 * Gives typed access to nine views of the item_engagement layout: two LinearLayouts, two
 * AppCompatTextViews, three TextViews, a CircleImageView and a ConstraintLayout. Each reference is
 * final and set once by the subclass constructor. Callers reach an instance through the static
 * bind and inflate factories, which all end in a ViewDataBinding helper keyed by
 * R.layout.item_engagement. The deprecated overloads take an explicit binding component, while the
 * others pass the default one from DataBindingUtil.
 */
package com.evvavik.evvavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvavik.evvavik.R;
import com.evvavik.evvavik.ui.CircleImageView;

public abstract class ItemEngagementBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnFollowsYou;

  @NonNull
  public final LinearLayout btnFollowsYouLL;

  @NonNull
  public final AppCompatTextView btnYouFollow;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final CircleImageView profilePicList;

  @NonNull
  public final TextView tvCommentOrLikes;

  @NonNull
  public final LinearLayout userInfosLL;

  @NonNull
  public final TextView username;

  /**
   * Takes the views in the order the fields are declared; _localFieldCount tells the base class
   * how many observable fields to watch.
   */
  protected ItemEngagementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnFollowsYou, LinearLayout btnFollowsYouLL,
      AppCompatTextView btnYouFollow, TextView fullname, ConstraintLayout parentLayout,
      CircleImageView profilePicList, TextView tvCommentOrLikes, LinearLayout userInfosLL,
      TextView username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFollowsYou = btnFollowsYou;
    this.btnFollowsYouLL = btnFollowsYouLL;
    this.btnYouFollow = btnYouFollow;
    this.fullname = fullname;
    this.parentLayout = parentLayout;
    this.profilePicList = profilePicList;
    this.tvCommentOrLikes = tvCommentOrLikes;
    this.userInfosLL = userInfosLL;
    this.username = username;
  }

  /**
   * Only the root view of an inflated item_engagement layout can be bound; any other view does not
   * match this layout id.
   */
  public static ItemEngagementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing attachToRoot true adds the view to root at once; false leaves it detached and uses
   * root only for layout parameters, for when the container attaches the view itself.
   */
  @NonNull
  public static ItemEngagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEngagementBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemEngagementBinding)bind(component, view, R.layout.item_engagement);
  }

  @Deprecated
  @NonNull
  public static ItemEngagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemEngagementBinding)inflateInternal(inflater, R.layout.item_engagement, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated root gets no layout parameters from a container.
   */
  @NonNull
  public static ItemEngagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument inflate with a null root and attachToRoot false, but with a
   * caller-chosen component.
   */
  @Deprecated
  @NonNull
  public static ItemEngagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemEngagementBinding)inflateInternal(inflater, R.layout.item_engagement, null, false, component);
  }
}
