/*
 * Gives typed access to five views of the item_my_stories layout: a ConstraintLayout, two
 * ImageViews, a TextView and one view typed only as View. Each is final and set by the subclass
 * constructor. The static bind and inflate factories all forward to ViewDataBinding helpers with
 * R.layout.item_my_stories. The deprecated ones take an explicit component, and the others use
 * DataBindingUtil's default.
 */
package com.evvavik.evvavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvavik.evvavik.R;

public abstract class ItemMyStoriesBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout parentLayoutOfMyStory;

  @NonNull
  public final ImageView storyItemImageView;

  @NonNull
  public final View view;

  @NonNull
  public final TextView viewersCount;

  @NonNull
  public final ImageView viewersIcon;

  /**
   * The view field is declared as plain View, so callers get only View methods without a cast.
   */
  protected ItemMyStoriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout parentLayoutOfMyStory, ImageView storyItemImageView, View view,
      TextView viewersCount, ImageView viewersIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parentLayoutOfMyStory = parentLayoutOfMyStory;
    this.storyItemImageView = storyItemImageView;
    this.view = view;
    this.viewersCount = viewersCount;
    this.viewersIcon = viewersIcon;
  }

  /**
   * The view passed in must be the root of an inflated item_my_stories layout.
   */
  public static ItemMyStoriesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only provides layout parameters and the caller attaches the view
   * later.
   */
  @NonNull
  public static ItemMyStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyStoriesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMyStoriesBinding)bind(component, view, R.layout.item_my_stories);
  }

  @Deprecated
  @NonNull
  public static ItemMyStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemMyStoriesBinding)inflateInternal(inflater, R.layout.item_my_stories, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static ItemMyStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMyStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemMyStoriesBinding)inflateInternal(inflater, R.layout.item_my_stories, null, false, component);
  }
}
