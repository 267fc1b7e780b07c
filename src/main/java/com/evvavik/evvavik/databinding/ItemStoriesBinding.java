/*
 * Exposes the nine id-bearing views of the item_stories cell as final fields and provides the
 * inflate and bind entry points for R.layout.item_stories. The fields mix platform and library
 * types with the app's own CircleImageView from its ui package and the shimmer library's
 * ShimmerFrameLayout. The concrete subclass fills every field once from a mapped array. The layout
 * root, parentLayoutOfStories, has its own field because it carries an id.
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
import com.evvavik.evvavik.ui.CircleImageView;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Typed references to the item_stories views: the cover, its shimmer placeholder, the owner's
 * avatar with its three story rings, and the name.
 */
public abstract class ItemStoriesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeFriendStoryItemProgressView;

  /**
   * parentLayoutOfStories is the layout root (slot 0 in the subclass), while parentLayoutOfStory
   * is a child view at slot 1. The two names differ by one letter, so check which one a change
   * targets.
   */
  @NonNull
  public final ConstraintLayout parentLayoutOfStories;

  @NonNull
  public final ConstraintLayout parentLayoutOfStory;

  @NonNull
  public final ImageView seenStoryItemProgressView;

  @NonNull
  public final ShimmerFrameLayout shimmerSkeleton;

  @NonNull
  public final ImageView storyItemImageView;

  @NonNull
  public final ImageView storyItemProgressView;

  @NonNull
  public final TextView storyItemTextView;

  @NonNull
  public final CircleImageView storyItemUserView;

  /**
   * Parameters follow the alphabetical field order. Four are ImageViews and two are
   * ConstraintLayouts, so swapping two arguments of the same type compiles and silently wires a
   * field to the wrong view.
   */
  protected ItemStoriesBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView
      closeFriendStoryItemProgressView, ConstraintLayout parentLayoutOfStories, ConstraintLayout
      parentLayoutOfStory, ImageView seenStoryItemProgressView, ShimmerFrameLayout shimmerSkeleton,
      ImageView storyItemImageView, ImageView storyItemProgressView, TextView storyItemTextView,
      CircleImageView storyItemUserView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeFriendStoryItemProgressView = closeFriendStoryItemProgressView;
    this.parentLayoutOfStories = parentLayoutOfStories;
    this.parentLayoutOfStory = parentLayoutOfStory;
    this.seenStoryItemProgressView = seenStoryItemProgressView;
    this.shimmerSkeleton = shimmerSkeleton;
    this.storyItemImageView = storyItemImageView;
    this.storyItemProgressView = storyItemProgressView;
    this.storyItemTextView = storyItemTextView;
    this.storyItemUserView = storyItemUserView;
  }

  /**
   * With attachToRoot false the view is not added to root, but root still builds the layout
   * parameters from the root's layout_ attributes.
   */
  @NonNull
  public static ItemStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands the layout id and component to the data binding runtime, which returns the concrete
    // binding with all nine fields set.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_stories, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout_ attributes are not resolved against a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_stories, null, false, component);
  }

  public static ItemStoriesBinding bind(@NonNull View view) {
    // The view must be the root of an item_stories layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemStoriesBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already attached to the view when there is one.
    return (ItemStoriesBinding)bind(component, view, R.layout.item_stories);
  }
}
