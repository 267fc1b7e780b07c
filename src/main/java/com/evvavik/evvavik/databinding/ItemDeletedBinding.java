/*
 * Gives typed access to five views of the item_deleted layout, held in final fields that are set
 * once at construction. An instance comes either from binding a root view that is already inflated
 * or from inflating the layout. Every factory forwards to a ViewDataBinding helper with
 * R.layout.item_deleted, and the non-deprecated ones supply DataBindingUtil's default component.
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

public abstract class ItemDeletedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMedia;

  @NonNull
  public final CircleImageView ivProfilePic;

  @NonNull
  public final ConstraintLayout rootview;

  @NonNull
  public final TextView tvDeleteText;

  @NonNull
  public final TextView tvTime;

  /**
   * The subclass passes views it has already located in the inflated tree; _localFieldCount is how
   * many observable fields the base class should track.
   */
  protected ItemDeletedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMedia, CircleImageView ivProfilePic, ConstraintLayout rootview,
      TextView tvDeleteText, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMedia = ivMedia;
    this.ivProfilePic = ivProfilePic;
    this.rootview = rootview;
    this.tvDeleteText = tvDeleteText;
    this.tvTime = tvTime;
  }

  /**
   * The view must be the root of an inflated item_deleted layout, since the helper resolves the
   * binding by that layout id.
   */
  public static ItemDeletedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only lends
   * layout parameters and the caller adds the view later.
   */
  @NonNull
  public static ItemDeletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDeletedBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDeletedBinding)bind(component, view, R.layout.item_deleted);
  }

  @Deprecated
  @NonNull
  public static ItemDeletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemDeletedBinding)inflateInternal(inflater, R.layout.item_deleted, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDeletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDeletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemDeletedBinding)inflateInternal(inflater, R.layout.item_deleted, null, false, component);
  }
}
