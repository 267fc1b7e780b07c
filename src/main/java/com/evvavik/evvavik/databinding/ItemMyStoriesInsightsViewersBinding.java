/*
 * Gives typed access to four views of the item_my_stories_insights_viewers layout: two
 * AppCompatTextViews, a CircleImageView and a ConstraintLayout. Each is final and set once by the
 * subclass constructor. An instance comes either from binding an already inflated root view or
 * from inflating the layout. Every factory ends in a ViewDataBinding helper keyed by
 * R.layout.item_my_stories_insights_viewers. The deprecated overloads let the caller choose the
 * binding component, and the rest pass DataBindingUtil's default.
 */
package com.evvavik.evvavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvavik.evvavik.R;
import com.evvavik.evvavik.ui.CircleImageView;

public abstract class ItemMyStoriesInsightsViewersBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView fullname;

  @NonNull
  public final CircleImageView profilePicList;

  @NonNull
  public final AppCompatTextView username;

  @NonNull
  public final ConstraintLayout viewersRoot;

  /**
   * The subclass passes views already found in the inflated tree, in field order; _localFieldCount
   * is the number of observable fields the base class tracks.
   */
  protected ItemMyStoriesInsightsViewersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView fullname, CircleImageView profilePicList,
      AppCompatTextView username, ConstraintLayout viewersRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fullname = fullname;
    this.profilePicList = profilePicList;
    this.username = username;
    this.viewersRoot = viewersRoot;
  }

  /**
   * The view must be the root of an inflated layout with this id, or the helper cannot match it.
   */
  public static ItemMyStoriesInsightsViewersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the result to root; false leaves it detached with root giving only
   * layout parameters.
   */
  @NonNull
  public static ItemMyStoriesInsightsViewersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyStoriesInsightsViewersBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemMyStoriesInsightsViewersBinding)bind(component, view, R.layout.item_my_stories_insights_viewers);
  }

  @Deprecated
  @NonNull
  public static ItemMyStoriesInsightsViewersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemMyStoriesInsightsViewersBinding)inflateInternal(inflater, R.layout.item_my_stories_insights_viewers, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the root view receives no layout parameters from a container.
   */
  @NonNull
  public static ItemMyStoriesInsightsViewersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as inflating with a null parent and attachToRoot false, but with a caller-chosen
   * component.
   */
  @Deprecated
  @NonNull
  public static ItemMyStoriesInsightsViewersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemMyStoriesInsightsViewersBinding)inflateInternal(inflater, R.layout.item_my_stories_insights_viewers, null, false, component);
  }
}
