/*
 * Provides inflate and bind entry points for R.layout.item_stories_skeleton and nothing else, so
 * callers reach the inflated view only through getRoot(). The overloads without a component read
 * DataBindingUtil.getDefaultComponent and forward to the component-taking ones. Those pass the
 * layout id to the data binding runtime, which builds the concrete subclass.
 */
package com.evvavik.evvavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvavik.evvavik.R;

/**
 * Binding for item_stories_skeleton, a placeholder cell with no views of its own.
 */
public abstract class ItemStoriesSkeletonBinding extends ViewDataBinding {
  /**
   * The subclass passes 0 for _localFieldCount because nothing in this layout is observed.
   */
  protected ItemStoriesSkeletonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * root supplies layout parameters; the view is added to it only when attachToRoot is true.
   */
  @NonNull
  public static ItemStoriesSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStoriesSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_stories_skeleton, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStoriesSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStoriesSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout_ attributes go unresolved and the caller must
    // attach the view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_stories_skeleton, null, false, component);
  }

  public static ItemStoriesSkeletonBinding bind(@NonNull View view) {
    // The view must be the root of an item_stories_skeleton layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemStoriesSkeletonBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the view's existing binding instead of creating a second one.
    return (ItemStoriesSkeletonBinding)bind(component, view, R.layout.item_stories_skeleton);
  }
}
