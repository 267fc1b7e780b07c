/*
 * Declares the view handles of the popular-media grid item: one image, like and comment icons with
 * their count text views, and a progress bar. The static inflate overloads route through
 * ViewDataBinding.inflateInternal with R.layout.item_popular_media, and the bind overloads wrap an
 * already inflated view. Overloads without a component use DataBindingUtil's default. The six
 * fields are final and filled once through the protected constructor. No model variable is
 * declared, so callers set images and counts on the fields themselves.
 */
package com.evvavik.evvavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvavik.evvavik.R;

public abstract class ItemPopularMediaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCommentCount;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivLikeCount;

  /**
   * Exposed so callers can show or hide loading progress for the item.
   */
  @NonNull
  public final ProgressBar populerMediaProgressBar;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvLikeCount;

  /**
   * Each field takes the parameter of the same name. A subclass must pass views in this order,
   * with no root handle among them.
   */
  protected ItemPopularMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCommentCount, ImageView ivImage, ImageView ivLikeCount,
      ProgressBar populerMediaProgressBar, TextView tvCommentCount, TextView tvLikeCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCommentCount = ivCommentCount;
    this.ivImage = ivImage;
    this.ivLikeCount = ivLikeCount;
    this.populerMediaProgressBar = populerMediaProgressBar;
    this.tvCommentCount = tvCommentCount;
    this.tvLikeCount = tvLikeCount;
  }

  @NonNull
  public static ItemPopularMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPopularMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the item is added to root. A null root leaves it without parent
    // layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_popular_media, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPopularMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent form that uses the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPopularMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the caller must add the view to a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_popular_media, null, false, component);
  }

  public static ItemPopularMediaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPopularMediaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_popular_media, the layout id
    // given to bind.
    return (ItemPopularMediaBinding)bind(component, view, R.layout.item_popular_media);
  }
}
